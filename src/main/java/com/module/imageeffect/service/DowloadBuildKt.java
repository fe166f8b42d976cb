/*
 * Java form of Kotlin top-level helpers. dowload wraps a Context and a response in a DowloadBuild
 * and hands it to a caller block for configuration. getSuffix cuts a file extension from a URL.
 */
package com.module.imageeffect.service;

import okhttp3.ResponseBody;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;

import android.content.Context;

public final class DowloadBuildKt {

    /*
     * 创建下载构建器，并交给 block 进行配置
    */
    public static final Object dowload(
            Context context,
            Response<ResponseBody> response,
            Function1<? super DowloadBuild,
            Unit> block,
            Continuation<? super DowloadBuild> completion
    )
    {

        DowloadBuild dowloadBuild= new DowloadBuild(context,response);
        // The block runs before the builder is returned, so the caller receives it already
        // configured.
        block.invoke(dowloadBuild);
        return dowloadBuild;
    }

    public static final String getSuffix(String url)
    {
        Intrinsics.checkNotNullParameter(url,"url");
        // The search runs backward from the last character, and the suffix keeps its dot, e.g.
        // "dir/pic.png" gives ".png"; a URL with no dot gives "".
        int i=StringsKt.lastIndexOf(url,".",StringsKt.getLastIndex(url),false);
        String suffix = "";
        if (-1 != i) {
            //-1表示不在这个字符串中
            suffix= url.substring(i);
        }
        return suffix;
    }
}
