/*
 * ExoPlayer DataSource that decrypts a local AES/CTR file as it is read. open() seeks to the block
 * that holds the requested position, starts the cipher at that block's counter and records how
 * many bytes may be read. read() hands out decrypted bytes up to that count. close() releases the
 * stream and reports the end to the listener, which is told of each stage when present.
 */
package garvidor.companyapp.training.utils;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a local file encrypted with AES/CTR/NoPadding and returns the plain bytes. Opening at a
 * position starts the counter at position / 16 blocks past the IV and drops the first
 * position % 16 bytes of that block, so any position can be read without decrypting what is before.
 */
public final class EncryptedFileDataSource implements DataSource {

    /**
     * AES block size in bytes; positions are split into whole blocks and an offset within one
     * block.
     */
    private static final int BLOCK = 16;
    private final Cipher cipher;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final TransferListener listener;
    private DataSpec dataSpec;
    private Uri uri;
    private InputStream stream;
    private long bytesRemaining;

    public EncryptedFileDataSource(Cipher cipher, SecretKeySpec key, IvParameterSpec iv, TransferListener listener) {
        Cipher own;
        try {
            // a cipher of its own, so that two open sources do not share a counter
            own = Cipher.getInstance(cipher.getAlgorithm());
        } catch (GeneralSecurityException e) {
            own = cipher;
        }
        this.cipher = own;
        this.key = key;
        this.iv = iv;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        if (listener != null) listener.onTransferInitializing(this, dataSpec, false);
        File file = new File(dataSpec.uri.getPath());
        // For a 5000-byte file opened at 4990, 10 bytes remain; a position past the end makes this
        // negative and open fails.
        long available = file.length() - dataSpec.position;
        if (!file.isFile() || available < 0) throw new EOFException("cannot read " + dataSpec);
        FileInputStream in = new FileInputStream(file);
        try {
            // Position 100 seeks to byte 96, the start of block 6, sets the counter to IV + 6 and
            // then drops 100 % 16 = 4 decrypted bytes.
            in.getChannel().position(dataSpec.position / BLOCK * BLOCK);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(counterAt(dataSpec.position / BLOCK)));
            stream = new CipherInputStream(in, cipher);
            for (long skip = dataSpec.position % BLOCK; skip > 0; skip--) {
                if (stream.read() < 0) throw new EOFException();
            }
        } catch (GeneralSecurityException | IOException e) {
            in.close();
            stream = null;
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        uri = dataSpec.uri;
        // A requested length wins; C.LENGTH_UNSET means read to the end of the file.
        bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : available;
        if (listener != null) listener.onTransferStart(this, dataSpec, false);
        return bytesRemaining;
    }

    /** The IV read as a 128-bit big-endian number plus the block count, modulo 2^128. */
    private byte[] counterAt(long blocks) {
        // BigInteger.toByteArray can return fewer than 16 bytes, or 17 when a sign byte or a carry
        // past 128 bits appears. Copying only the last bytes, right-aligned, pads the first case
        // and drops the extra byte in the second. For example, an IV ending in 0xFF plus one block
        // carries into the byte before it.
        byte[] raw = new BigInteger(1, iv.getIV()).add(BigInteger.valueOf(blocks)).toByteArray();
        byte[] counter = new byte[BLOCK];
        int n = Math.min(BLOCK, raw.length);
        System.arraycopy(raw, raw.length - n, counter, BLOCK - n, n);
        return counter;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) return 0;
        if (stream == null) throw new IOException("not open");
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        // The cap keeps reads within the length open() returned, and the cast is safe because the
        // minimum never exceeds readLength.
        int read = stream.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        if (read < 0) throw new EOFException(bytesRemaining + " bytes missing");
        bytesRemaining -= read;
        if (listener != null) listener.onBytesTransferred(this, dataSpec, false, read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        // The fields are cleared before closing, so a second close() does nothing and
        // onTransferEnd fires once, even when closing throws.
        InputStream in = stream;
        stream = null;
        uri = null;
        if (in != null) {
            try {
                in.close();
            } finally {
                if (listener != null) listener.onTransferEnd(this, dataSpec, false);
            }
        }
    }
}
