/*
 * Stand-in for libjni_curl, the police gateway's native client (the gateway can't be had here):
 * the natives of cn.org.lorlario.lorlario.HTTPCallJNI.
 *   curlInit, init: answer the system property "jni_curl.init" (default 0: ready).
 *   post: answers {"result":R,"msg":M,"op_type":...,"task_id":...,"file_path":...,"params":<params>},
 *         R and M from the system properties "jni_curl.result" (default 0) and "jni_curl.msg".
 *   download: writes params to filePath in 16-byte steps, reporting each through the listener's
 *         onBackCall(total, done, key); answers 0, or -2 when the file can't be written.
 *   uninit: answers "0".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Reads a Java system property; returns a malloc'd copy or NULL. */
static char *property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static int int_property(JNIEnv *env, const char *name) {
    char *value = property(env, name);
    int result = value ? atoi(value) : 0;
    free(value);
    return result;
}

/* Appends s to out as a JSON string literal. */
static void append_quoted(char *out, const char *s) {
    char *p = out + strlen(out);
    *p++ = '"';
    for (; s && *s; s++) {
        if (*s == '"' || *s == '\\') *p++ = '\\';
        *p++ = *s;
    }
    *p++ = '"';
    *p = 0;
}

static const char *utf(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void release(JNIEnv *env, jstring s, const char *chars) {
    if (s) (*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT jint JNICALL Java_cn_org_lorlario_lorlario_HTTPCallJNI_curlInit(JNIEnv *env, jobject self) {
    return int_property(env, "jni_curl.init");
}

JNIEXPORT jint JNICALL Java_cn_org_lorlario_lorlario_HTTPCallJNI_init(JNIEnv *env, jobject self, jstring params, jboolean flag) {
    return int_property(env, "jni_curl.init");
}

JNIEXPORT jstring JNICALL Java_cn_org_lorlario_lorlario_HTTPCallJNI_post(JNIEnv *env, jobject self, jstring opType,
        jstring params, jstring filePath, jstring taskId) {
    const char *op = utf(env, opType), *data = utf(env, params), *file = utf(env, filePath), *task = utf(env, taskId);
    char *msg = property(env, "jni_curl.msg");
    size_t size = 256 + 2 * (strlen(op ? op : "") + strlen(data ? data : "") + strlen(file ? file : "")
            + strlen(task ? task : "") + strlen(msg ? msg : ""));
    char *out = calloc(1, size);
    sprintf(out, "{\"result\":%d,\"msg\":", int_property(env, "jni_curl.result"));
    append_quoted(out, msg ? msg : "");
    strcat(out, ",\"op_type\":");
    append_quoted(out, op);
    strcat(out, ",\"task_id\":");
    append_quoted(out, task);
    strcat(out, ",\"file_path\":");
    append_quoted(out, file);
    strcat(out, ",\"params\":");
    strcat(out, data && *data ? data : "null");
    strcat(out, "}");
    jstring answer = (*env)->NewStringUTF(env, out);
    free(out);
    free(msg);
    release(env, opType, op);
    release(env, params, data);
    release(env, filePath, file);
    release(env, taskId, task);
    return answer;
}

JNIEXPORT jint JNICALL Java_cn_org_lorlario_lorlario_HTTPCallJNI_download(JNIEnv *env, jobject self, jstring opType,
        jstring params, jstring filePath, jobject listener, jstring taskId) {
    const char *data = utf(env, params), *file = utf(env, filePath);
    FILE *out = file ? fopen(file, "wb") : NULL;
    int result = 0;
    if (out == NULL) {
        result = -2;
    } else {
        size_t total = data ? strlen(data) : 0, done = 0;
        jclass type = (*env)->GetObjectClass(env, listener);
        jmethodID onBackCall = (*env)->GetMethodID(env, type, "onBackCall", "(DDI)V");
        do {
            size_t step = total - done < 16 ? total - done : 16;
            fwrite(data + done, 1, step, out);
            done += step;
            (*env)->CallVoidMethod(env, listener, onBackCall, (jdouble) total, (jdouble) done, 0);
        } while (done < total);
        fclose(out);
    }
    release(env, params, data);
    release(env, filePath, file);
    return result;
}

JNIEXPORT jstring JNICALL Java_cn_org_lorlario_lorlario_HTTPCallJNI_uninit(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "0");
}
