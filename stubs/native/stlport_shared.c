/*
 * Stand-in for libstlport_shared, the C++ runtime the voice SDK's native library links against;
 * HuffmanUtils loads it first. The huffman stand-in needs no C++ runtime, so it is empty.
 */
typedef int stlport_shared_empty;
