package com.dradador.gzpolice.util;

import androidx.core.content.FileProvider;

// 自定义
public class MyProcider extends FileProvider {

}
