/*
 * Receives the outcome of an asynchronous image request through four required methods: progress, a
 * text result, a Base64 result and a failure message. Every other instance method has a default
 * body, and most of these funnel one of many result shapes into those four methods. An implementer
 * can therefore override only the four required methods unless it needs the raw shape. Object
 * results are turned into text by resultText, which unwraps pairs and lists recursively before
 * reading a field from known result types. Task ids go to onGetTaskIDSuccess, which does nothing
 * unless it is overridden.
 */
package com.module.imageeffect.callback;

import androidx.annotation.NonNull;

import com.module.imageeffect.entity.ImageResult;
import com.module.imageeffect.entity.ProcessState;
import com.module.imageeffect.entity.ResultDataOss;
import com.module.imageeffect.entity.ResultDataWithPictureEffects;
import com.module.imageeffect.entity.ResultDataWithPictureEffects2;
import com.module.imageeffect.entity.TaskIdResult;
import com.module.imageeffect.entity.TaskResult;

/**
 * 网络请求异步处理后的回调：进度、成功（返回结果或Base64）、失败
 */
public interface RequestCallback {

    void onProgress(int progress);

    // 当提交待处理的数据后，可得到一个taskId来查询是否处理完毕
    default void onGetTaskIDSuccess(@NonNull String taskId) {
    }

    void onTaskProcessSucceed(String taskId);

    // 成功返回Base64
    void onTaskProcessSucceedBase64(String base64);

    void onTaskProcessFailure(String error_msg);


    // ---- The library's other result forms; each one is passed on to the methods above ----

    // 成功返回一个结果对象（url、url与说明的Pair、结果列表、任务结果……），以其文本交给 onTaskProcessSucceed
    default void onTaskProcessSuccess(Object result) {
        // The text comes from resultText, so a List holding one ImageResult reaches
        // onTaskProcessSucceed as that image's URL.
        onTaskProcessSucceed(resultText(result));
    }

    // 成功结果带一个附加值（类型码或说明）
    default void onTaskProcessSuccess(Object result, Object extra) {
        // Only the result is forwarded; the extra value is dropped.
        onTaskProcessSuccess(result);
    }

    // 带状态码的结果：1 完成（info 为结果），2 失败（info 为说明），其他为上传进度与提示
    default void onTaskProcessSuccess(int code, Object hours, Object info, Object years) {
        if (code == 1) {
            onTaskProcessSucceed(resultText(info));
        } else if (code == 2) {
            onTaskProcessFailure(resultText(info));
        }
    }

    // 进度和说明
    default void onTaskProcessResult(int progress, String msg) {
        // Only the progress value reaches onProgress; the message is not passed on.
        onProgress(progress);
    }

    // 结果对象
    default void onTaskProcessResult(Object result) {
        onTaskProcessSuccess(result);
    }

    // 进度、任务id、上传进度、处理进度、结果
    default void onTaskProcessResult(int progress, String taskId, int uploadProgress, int processProgress, Object result) {
        // Progress is sent before the result, so a listener sees the progress value first. The
        // task id and the two sub-progress values are not forwarded.
        onProgress(progress);
        onTaskProcessSuccess(result);
    }

    // 进度、说明、是否结束
    default void onTaskProcessInfo(String msg, int progress, boolean finished) {
        onProgress(progress);
    }

    // 任务状态变化：处理中带进度，排队带任务信息，完成带任务id，出错带说明
    default void onTaskStateNotify(ProcessState state, Object info) {
        // Checks run in order. ERROR and TASK_COMPLETE match first. Any other state becomes
        // progress only when info is an Integer, and other info types report nothing.
        if (state == ProcessState.ERROR) {
            onTaskProcessFailure(resultText(info));
        } else if (state == ProcessState.TASK_COMPLETE) {
            onTaskProcessSuccess(info);
        } else if (info instanceof Integer) {
            onProgress((Integer) info);
        }
    }

    default void onTaskProcessStart() {
        // Starting is reported as progress 0.
        onProgress(0);
    }

    default void onTaskProcessStart(Object info) {
        onTaskProcessStart();
    }

    // 已提交，正在处理
    default void onTaskProcessStatus(String status) {
    }

    default void onTaskIdCreated(String taskId) {
        // A null id is replaced by an empty string because onGetTaskIDSuccess takes a non-null id.
        onGetTaskIDSuccess(taskId == null ? "" : taskId);
    }

    default void onTaskStart(Object taskId) {
        // The id may be any object; resultText converts it, and null becomes an empty string.
        onGetTaskIDSuccess(resultText(taskId));
    }

    // 任务已接收：任务id、说明、是否需要付费
    default void onTaskRcvSucceed(String taskId, String guideLine, boolean hasPay) {
        onGetTaskIDSuccess(taskId == null ? "" : taskId);
    }

    default void onTaskRcvFailure(String guideLine) {
        onTaskProcessFailure(guideLine);
    }

    // 文件已上传，url
    default void onProcessFileSucceed(String url) {
    }

    default void onImageUploadProgress(long current, long total) {
        // Turns a byte count into a percentage capped at 100, and a non-positive total gives 0.
        // For example, 50 of 200 gives 25, and 300 of 200 gives 100. The multiplication runs in
        // long arithmetic before the int cast.
        onProgress(total <= 0 ? 0 : (int) Math.min(100, current * 100 / total));
    }

    default void onUploadSuccess() {
    }

    default void onTaskSuccess(Object result) {
        onTaskProcessSuccess(result);
    }

    default void onSuccess(Object result) {
        onTaskProcessSuccess(result);
    }

    default void onFinish(Object result) {
        onTaskProcessSuccess(result);
    }

    default void onPictureEffectSuccess(Object result) {
        onTaskProcessSuccess(result);
    }

    default void onFailure(String code, String msg) {
        onTaskProcessFailure(msg);
    }

    // 结果url，是否带水印
    default void onTaskProcessFinish(String url, boolean watermark) {
        // A null URL counts as a failure with the message "error".
        if (url == null) {
            onTaskProcessFailure("error");
        } else {
            onTaskProcessSucceed(url);
        }
    }

    // 原文与译文
    default void onTransTextLoading(String src, String dst) {
        // Only the translated text is forwarded as the result.
        onTaskProcessSucceed(dst);
    }

    // 同步处理的大图结果：Base64 图片，或服务端的说明
    default void onBigProImage(ResultDataWithPictureEffects2 result) {
        // Progress is set to 100 before the Base64 image is delivered. A result without an image
        // is reported as a failure with its message.
        if (result != null && result.getImage() != null) {
            onProgress(100);
            onTaskProcessSucceedBase64(result.getImage());
        } else if (result != null) {
            onTaskProcessFailure(result.getMessage());
        }
    }

    // 结果对象的文本：Pair 取其第一项，列表取其第一项，结果取其地址，任务结果取其任务id
    static String resultText(Object result) {
        // A Pair is unwrapped to its first element and converted again, so nested Pairs and Lists
        // resolve recursively.
        if (result instanceof kotlin.Pair) {
            return resultText(((kotlin.Pair<?, ?>) result).getFirst());
        }
        if (result instanceof java.util.List) {
            java.util.List<?> list = (java.util.List<?>) result;
            // An empty list yields an empty string rather than null.
            return list.isEmpty() ? "" : resultText(list.get(0));
        }
        if (result instanceof TaskResult) {
            return ((TaskResult) result).getTaskId();
        }
        if (result instanceof ImageResult) {
            return ((ImageResult) result).getUrl();
        }
        if (result instanceof ResultDataOss) {
            ResultDataOss oss = (ResultDataOss) result;
            // Prefers the video URL and falls back to the cover URL when the video URL is null or
            // empty.
            return oss.getVideo_url() == null || oss.getVideo_url().isEmpty() ? oss.getCover_url() : oss.getVideo_url();
        }
        if (result instanceof ResultDataWithPictureEffects) {
            return ((ResultDataWithPictureEffects) result).getImage_url();
        }
        if (result instanceof TaskIdResult) {
            return ((TaskIdResult) result).getTaskId();
        }
        // Null yields an empty string; any other unknown type yields its String.valueOf text.
        return result == null ? "" : String.valueOf(result);
    }

}
