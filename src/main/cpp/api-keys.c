#include <jni.h>

/* Kotlin: class com.garmetec.khanahona.base.BaseActivity { external fun getAPIKey(): String };
   API_KEY is the pom's api.key property, defined by build/AndroidBuild.java */
JNIEXPORT jstring JNICALL
Java_com_garmetec_khanahona_base_BaseActivity_getAPIKey(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, API_KEY);
}
