/*
 * Translates result codes from native recorder calls into an app result code, a native error
 * number and a message. fromCode looks up KNOWN_ERRORS by native error number and otherwise builds
 * a new instance from the code itself.
 */
package com.alvaza.recorder;

import app.util.text.TextHelper;

import com.alvaza.utils.Log;

import java.util.Locale;

public class NativeErrorInfo {
    public final int appResult;
    public final int nativeErrorNo;
    public final String errorInfo;
    public final int nativeErrorLine;
    public NativeErrorInfo(int nativeErrorNo,int appResult,String errorInfo){
        this(nativeErrorNo,appResult,errorInfo,0);
    }

    public NativeErrorInfo(int nativeErrorNo,int appResult,String errorInfo,int errorLine){
        this.nativeErrorNo=nativeErrorNo;
        this.appResult = appResult;
        this.errorInfo = errorInfo;
        this.nativeErrorLine=errorLine;
    }

     public static final NativeErrorInfo[] KNOWN_ERRORS = {
            new NativeErrorInfo(4, -11, "Open video encoder failed"),
            new NativeErrorInfo(5,-12,"Open audio encoder failed"),
            new NativeErrorInfo(6,-13,"Open video decoder failed"),
            new NativeErrorInfo(7,-14,"Open audio decoder failed"),
            new NativeErrorInfo(8,-15,"Video encode failed！"),
            new NativeErrorInfo(9,-16,"Audio encode failed"),
            new NativeErrorInfo(10,-17,"Video decode failed！"),
            new NativeErrorInfo(11,-18,"Audio decode failed"),
            new NativeErrorInfo(14,-19,"Invalid parameter"),
            new NativeErrorInfo(10056,-201,"ImageReader invalid surface format"),
            new NativeErrorInfo(401, -401, "auth failed")
    };

    public static NativeErrorInfo fromCode(final int errCode){
        if (errCode < -0xffff) {
            int errorNo = -errCode;
            int errorLine = errorNo >> 16;
            errorNo = errorNo & 0x0000ffff;
            for (int i = 0; i < KNOWN_ERRORS.length; i++) {
                if (KNOWN_ERRORS[i].nativeErrorNo==errorNo) {
                    Log.e("Recorder", String.format(Locale.getDefault(),"errorLine:%d,errorNo:%d,appResult:%d",errorLine,KNOWN_ERRORS[i].nativeErrorNo,KNOWN_ERRORS[i].appResult));
                    return KNOWN_ERRORS[i];
                }
            }
            // An unlisted number yields the negated number as both codes, an empty message and the
            // decoded line.
            return new NativeErrorInfo(-errorNo,-errorNo,"",errorLine);
        }
        // Any other code is kept as is for both fields, except zero, which becomes -1; the message
        // is null.
        return new NativeErrorInfo(errCode==0?-1:errCode,errCode==0?-1:errCode,null);
    }
    @Override
    public String toString() {
        return TextHelper.appendToString(TextHelper.newBuilderOf("NativeErrorInfo [nAppResult=").append(appResult)
                .append(", nNativeErrorNo=").append(nativeErrorNo)
                .append(", strErrorInfo=").append(errorInfo)
                .append(", nNativeErrorLine="), nativeErrorLine, "]");
    }
}
