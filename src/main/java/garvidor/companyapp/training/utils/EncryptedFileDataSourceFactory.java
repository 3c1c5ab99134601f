/*
 * DataSource.Factory that keeps the cipher, key, IV and listener it was given and returns a new
 * EncryptedFileDataSource from each createDataSource() call.
 */
package garvidor.companyapp.training.utils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Makes data sources that decrypt an AES/CTR encrypted local file while the player reads it. */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    private final Cipher cipher;
    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;
    private final TransferListener listener;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec,
                                          IvParameterSpec ivParameterSpec, TransferListener listener) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        // Every source gets the same key and IV but builds its own Cipher from the algorithm name,
        // so sources do not share decryption state.
        return new EncryptedFileDataSource(cipher, secretKeySpec, ivParameterSpec, listener);
    }
}
