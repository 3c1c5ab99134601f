/*
 * Stand-in for the native key library "datak" (the real one is hidden and absent).
 * It knows no key: each native method of garvidor.companyapp.training.Component.Global returns the
 * value of one environment variable, or "" when that variable is unset:
 *
 *   Global.getkf0_1()  <- DATAK_KF_1     Global.getkt0_1()  <- DATAK_KT_1
 *   Global.getkf0_2()  <- DATAK_KF_2     Global.getkt0_2()  <- DATAK_KT_2
 *   Global.getkf0_3()  <- DATAK_KF_3     Global.getkt0_3()  <- DATAK_KT_3
 *
 * Global.getkf(i) joins the three kf parts (the AES/CTR key of downloaded files: 16, 24 or 32 bytes in
 * all), Global.getkt(i) the three kt parts (the AES/CBC key of file links: 16, 24 or 32 bytes in all).
 * The app takes the key bytes with String.getBytes() (UTF-8).
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libdatak.so datak.c
 */
#include <jni.h>
#include <stdlib.h>

static jstring part(JNIEnv *env, const char *name)
{
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value == NULL ? "" : value);
}

/* One exported native method per key part. JNI names: "_" in a Java method name is written "_1". */
#define KEY_PART(method, variable)                                                                        \
    JNIEXPORT jstring JNICALL Java_garvidor_companyapp_training_Component_Global_##method(JNIEnv *env, jclass cls) \
    {                                                                                                     \
        (void) cls;                                                                                       \
        return part(env, variable);                                                                       \
    }

KEY_PART(getkf0_11, "DATAK_KF_1")
KEY_PART(getkf0_12, "DATAK_KF_2")
KEY_PART(getkf0_13, "DATAK_KF_3")
KEY_PART(getkt0_11, "DATAK_KT_1")
KEY_PART(getkt0_12, "DATAK_KT_2")
KEY_PART(getkt0_13, "DATAK_KT_3")
