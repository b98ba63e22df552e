/*
 * Stand-in for libhuffman, the voice SDK's native compressor (not to be had here): the natives of
 * com.welbeno.huffman.vpr.ModelVoiceUtils.
 *   init(code, log): 0 when the codebook file can be read, -1 otherwise.
 *   compression(samples, modelTrain): Huffman-codes the 16-bit samples and stores the result in
 *     modelTrain (modelVoice = bytes, result = their count); answers 1, or 0 on empty input.
 * Output: "HUF1", u32 sample count, u32 symbol count, per symbol (u16 sample value, u8 code
 * length) in canonical order, then the canonical codes of the samples, most significant bit first.
 * All integers little-endian.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { long freq; int left, right; } Node;

JNIEXPORT jint JNICALL Java_com_welbeno_huffman_vpr_ModelVoiceUtils_init(JNIEnv *env, jclass type, jstring code, jstring log) {
    const char *path = (*env)->GetStringUTFChars(env, code, NULL);
    FILE *book = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, code, path);
    if (book == NULL) return -1;
    fclose(book);
    return 0;
}

static Node *nodes;
static void sift(int *heap, int n, int i) {
    for (;;) {
        int small = i, l = 2 * i + 1, r = l + 1;
        if (l < n && nodes[heap[l]].freq < nodes[heap[small]].freq) small = l;
        if (r < n && nodes[heap[r]].freq < nodes[heap[small]].freq) small = r;
        if (small == i) return;
        int t = heap[i]; heap[i] = heap[small]; heap[small] = t;
        i = small;
    }
}

static int pop(int *heap, int *n) {
    int top = heap[0];
    heap[0] = heap[--*n];
    sift(heap, *n, 0);
    return top;
}

static void push(int *heap, int *n, int node) {
    int i = (*n)++;
    heap[i] = node;
    while (i > 0 && nodes[heap[(i - 1) / 2]].freq > nodes[heap[i]].freq) {
        int p = (i - 1) / 2, t = heap[i]; heap[i] = heap[p]; heap[p] = t;
        i = p;
    }
}

static void depths(int node, int depth, unsigned char *len) {
    if (nodes[node].left < 0) { len[node] = depth ? depth : 1; return; }
    depths(nodes[node].left, depth + 1, len);
    depths(nodes[node].right, depth + 1, len);
}

static void put32(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }

JNIEXPORT jint JNICALL Java_com_welbeno_huffman_vpr_ModelVoiceUtils_compression(JNIEnv *env, jclass type, jshortArray input, jobject modelTrain) {
    jsize count = input ? (*env)->GetArrayLength(env, input) : 0;
    if (count == 0) return 0;
    jshort *samples = (*env)->GetShortArrayElements(env, input, NULL);
    /* leaves 0..65535 are the sample values (as unsigned), inner nodes follow */
    nodes = calloc(2 * 65536, sizeof(Node));
    for (int i = 0; i < 2 * 65536; i++) nodes[i].left = nodes[i].right = -1;
    for (jsize i = 0; i < count; i++) nodes[(unsigned short) samples[i]].freq++;
    int *heap = malloc(65536 * sizeof(int)), n = 0, next = 65536, symbols = 0;
    for (int s = 0; s < 65536; s++) if (nodes[s].freq) { push(heap, &n, s); symbols++; }
    while (n > 1) {
        int a = pop(heap, &n), b = pop(heap, &n);
        nodes[next].freq = nodes[a].freq + nodes[b].freq;
        nodes[next].left = a; nodes[next].right = b;
        push(heap, &n, next++);
    }
    unsigned char *len = calloc(2 * 65536, 1);
    depths(heap[0], 0, len);
    /* canonical order: by length, then value */
    int *order = malloc(symbols * sizeof(int)), k = 0;
    for (int l = 1; l <= 64; l++)
        for (int s = 0; s < 65536; s++)
            if (nodes[s].freq && len[s] == l) order[k++] = s;
    unsigned long long *codes = calloc(65536, sizeof(unsigned long long)), code = 0;
    for (int i = 0; i < symbols; i++) {
        if (i > 0) code = (code + 1) << (len[order[i]] - len[order[i - 1]]);
        codes[order[i]] = code;
    }
    unsigned long long bits = 0;
    for (jsize i = 0; i < count; i++) bits += len[(unsigned short) samples[i]];
    size_t size = 12 + 3 * (size_t) symbols + (bits + 7) / 8;
    unsigned char *out = calloc(size, 1);
    memcpy(out, "HUF1", 4);
    put32(out + 4, count);
    put32(out + 8, symbols);
    for (int i = 0; i < symbols; i++) {
        out[12 + 3 * i] = order[i];
        out[13 + 3 * i] = order[i] >> 8;
        out[14 + 3 * i] = len[order[i]];
    }
    unsigned char *body = out + 12 + 3 * symbols;
    unsigned long long pos = 0;
    for (jsize i = 0; i < count; i++) {
        unsigned short s = samples[i];
        for (int b = len[s] - 1; b >= 0; b--, pos++)
            if ((codes[s] >> b) & 1) body[pos / 8] |= 0x80 >> (pos % 8);
    }
    jbyteArray voice = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, voice, 0, size, (jbyte *) out);
    jclass modelType = (*env)->GetObjectClass(env, modelTrain);
    (*env)->SetObjectField(env, modelTrain, (*env)->GetFieldID(env, modelType, "modelVoice", "[B"), voice);
    (*env)->SetIntField(env, modelTrain, (*env)->GetFieldID(env, modelType, "result", "I"), (jint) size);
    (*env)->ReleaseShortArrayElements(env, input, samples, JNI_ABORT);
    free(out); free(codes); free(order); free(len); free(heap); free(nodes);
    return 1;
}
