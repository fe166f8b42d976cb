/*
 * Stateless static helpers in three groups: string building, small Android view and RxJava
 * utilities, and calls that emit instructions through a CodeWriter using indices taken from a
 * SymbolPool or ConstantPool. No fields are shared, so calls may come in any order. Builder
 * helpers either return a fresh StringBuilder or append to the caller's builder, which they leave
 * changed, and then return its whole contents. Many methods only forward to newBuilderOf,
 * appendPair, appendMessage, appendTaskId, errorResult or computeDigest.
 */
package app.util.text;

import app.core.codegen.bytecode.CodeWriter;
import app.core.codegen.bytecode.Label;
import app.core.codegen.bytecode.PaymentDialog;
import app.core.codegen.reader.gen.scope.SymbolPool;
import app.core.codegen.util.ImageLoader;
import app.core.codegen.writer.scope.ConstantPool;
import app.util.json.JsonHelper;
import app.data.json.cache.OrderCache;
import app.module.main.network.api.TimeSyncAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.support.log.HMSLog;
import com.module.imageeffect.entity.PicUploadEntity;
import com.module.imageeffect.entity.TaskIdResult;
import com.module.imageeffect.entity.UploadFileProgressInfo;
import com.module.imageeffect.util.BitmapUtil;
import com.module.imageeffect.util.ProjectUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

import io.reactivex.Flowable;

public class TextHelper {

    /**
     * The capacity only sizes the initial buffer and a negative one throws; example: (16, "id", 7)
     * returns "id7".
     */
    public static String newBuilderWithCapacity(int capacity, String prefix, int suffix) {
        return new StringBuilder(capacity).append(prefix).append(suffix).toString();
    }

    /**
     * A relative path resolves against the process working directory, and a null path throws
     * NullPointerException.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static StringBuilder concatThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Each call wraps msg in a new Throwable that subscribers receive through onError, with no
     * items emitted.
     */
    public static Flowable errorResult(String msg) {
        return Flowable.error(new Throwable(msg));
    }

    /**
     * Two writes in this order: a var instruction using the pool index of stringValue, then a
     * plain instruction with arg.
     */
    public static void bindAndSetInt(SymbolPool constantPoolWrapper, String stringValue, CodeWriter codeWriter, int code, int arg) {
        codeWriter.writeVarInsn(code, constantPoolWrapper.indexOf(stringValue));
        codeWriter.writeInsn(arg);
    }

    public static StringBuilder newBuilderOf(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * Example: base 10, factor1 4, factor2 0.5, base2 1 gives (10-4)*0.5+1 = 4.
     */
    public static float scaledOffset(float base, float factor1, float factor2, float base2) {
        return (base - factor1) * factor2 + base2;
    }

    public static StringBuilder newBuilderOfChar(char value) {
        return new StringBuilder().append(value);
    }

    /**
     * The label is written before the var instruction that uses the SymbolPool index of str.
     */
    public static void applyLookup(CodeWriter writer, Label label, SymbolPool pool, String str, int op) {
        writer.writeLabel(label);
        writer.writeVarInsn(op, pool.indexOf(str));
    }

    public static String appendInfo(OrderCache orderCache, StringBuilder sb) {
        sb.append(orderCache.describe());
        return sb.toString();
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix).toString();
    }

    /**
     * checkNotNull throws before the comparison when the entity's bitmap cannot be obtained, so
     * similarity always gets two non-null bitmaps.
     */
    public static double compareEntityBitmap(PicUploadEntity entity, BitmapUtil bitmapUtil, Bitmap bitmap) {
        Bitmap entityBitmap = bitmapUtil.getBitmap(entity.getBitmap());
        Intrinsics.checkNotNull(entityBitmap);
        return bitmapUtil.similarity(entityBitmap, bitmap);
    }

    /**
     * message goes to HMSLog.i as its first argument and the joined prefix and value as its
     * second.
     */
    public static void logInfo(String prefix, int value, String message) {
        HMSLog.i(message, prefix + value);
    }

    public static StringBuilder concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The returned builder is new and empty, unrelated to what was written to the writer.
     */
    public static StringBuilder invokeAndNewBuilder(CodeWriter writer, int op, String className, String field, String methodDesc) {
        writer.writeMethodInsn(op, className, field, methodDesc);
        return new StringBuilder();
    }

    /**
     * Returns everything in sb, not just the appended part; example: sb holding "a" with (5, ',')
     * yields "a5," and sb keeps that text.
     */
    public static String appendIntChar(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static void appendFour(StringBuilder sb, String p1, String p2, String p3, String p4) {
        sb.append(p1);
        sb.append(p2);
        sb.append(p3);
        sb.append(p4);
    }

    /**
     * String concatenation renders a null str as "null" rather than throwing.
     */
    public static String concatInt(String str, int i) {
        return str + i;
    }

    /**
     * Uses Class.toString, so concatClass("t:", String.class) gives "t:class java.lang.String".
     */
    public static String concatClass(String prefix, Class<?> clazz) {
        return prefix + clazz;
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * getName gives the binary name, such as "Outer$Inner" for nested classes or "[I" for an int
     * array.
     */
    public static String appendClassName(Class<?> clazz, StringBuilder sb) {
        sb.append(clazz.getName());
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void pushClassDescriptor(Class<?> clazz, CodeWriter codeWriter) {
        codeWriter.writeLdcInsn(PaymentDialog.of(ImageLoader.descriptorOf(clazz)));
    }

    /**
     * Only the entry's value is written; its key is not used.
     */
    public static String appendEntry(StringBuilder sb, String str, char c, Map.Entry entry, char c2) {
        sb.append(str);
        sb.append(c);
        sb.append(entry.getValue());
        sb.append(c2);
        return sb.toString();
    }

    public static String concatIntPair(String prefix, int first, String mid, int second) {
        return prefix + first + mid + second;
    }

    public static void appendThreeMixed(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static String appendTwoChars(StringBuilder sb, String str, char c, char c2) {
        sb.append(str);
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }

    /**
     * Throws Resources.NotFoundException when colorRes is not a color resource.
     */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    public static String appendMessage(UploadFileProgressInfo uploadFileProgressInfo, StringBuilder sb) {
        sb.append(uploadFileProgressInfo.getMessage());
        return sb.toString();
    }

    /**
     * The simple name is written twice; for an anonymous class it is the empty string.
     */
    public static String appendSimpleNames(Class clazz, StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append(str);
        stringBuilder.append(clazz.getSimpleName());
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    /**
     * Stores nothing: each pair only checks that its first value is non-null, failing with the
     * second value as the parameter name in the error.
     */
    public static void putThreePairs(String k1, String v1, String k2, String v2, String k3, String v3) {
        Intrinsics.checkNotNullParameter(k1, v1);
        Intrinsics.checkNotNullParameter(k2, v2);
        Intrinsics.checkNotNullParameter(k3, v3);
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String appendChar(StringBuilder sb, String str, char suffix) {
        sb.append(str);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The color goes to the EditText, not the button; the fragment must be attached or
     * getResources throws IllegalStateException.
     */
    public static void enableAndColor(Button button, boolean enabled, Fragment fragment, int colorRes, EditText editText) {
        button.setEnabled(enabled);
        editText.setTextColor(fragment.getResources().getColor(colorRes));
    }

    public static String concatAllThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendThree(StringBuilder stringBuilder, String str, String str2, String str3) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        return stringBuilder.toString();
    }

    /**
     * Overflow wraps silently; example: "a" (hash 97), seed 1, multiplier 31 gives 98*31 = 3038,
     * and a null value throws.
     */
    public static int hashCombine(String value, int seed, int multiplier) {
        return (seed + value.hashCode()) * multiplier;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    /**
     * Returns a new Flowable with a fresh TimeSyncAdapter applied; the task passed in is not
     * changed.
     */
    public static Flowable withNewCallback(Flowable task) {
        return task.compose(new TimeSyncAdapter<>());
    }

    /**
     * Looks up the builder's entire contents, including anything already in sb, not just str and
     * str2.
     */
    public static int appendAndHash(StringBuilder sb, String str, String str2, SymbolPool symbolPool) {
        sb.append(str);
        sb.append(str2);
        return symbolPool.indexOf(sb.toString());
    }

    public static String appendBoolChar(StringBuilder sb, boolean z, char suffix) {
        sb.append(z);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The pieces are joined into one string before being appended, with a leading space separating
     * it from what sb already holds.
     */
    public static String appendViewValue(RecyclerView view, StringBuilder sb) {
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    static public String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * Same order as applyLookup, but the index comes from ConstantPool.lookup.
     */
    public static void bindAndLookupInt(CodeWriter writer, Label label, ConstantPool pool, String name, int op) {
        writer.writeLabel(label);
        writer.writeVarInsn(op, pool.lookup(name));
    }

    public static void unmodifiableCopy(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * ArrayList.toString formats the list as "[a, b]" before the suffix is added.
     */
    public static String appendListChar(StringBuilder sb, ArrayList list, char suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Only v1's index goes into the instruction; v2's index is returned to the caller unwritten.
     */
    public static int setAndLookup(ConstantPool pool, String v1, CodeWriter writer, int op, String v2) {
        writer.writeVarInsn(op, pool.lookup(v1));
        return pool.lookup(v2);
    }

    /**
     * Example: ("x", 1, "-", 2, "y") builds "x1-2y".
     */
    public static StringBuilder concatMixed(String str, int num, String str2, int num2, String str3) {
        return new StringBuilder().append(str).append(num).append(str2).append(num2).append(str3);
    }

    public static String appendTaskId(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        sb.append(taskIdResult.getTask_id());
        sb.append(str);
        return sb.toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * The copy is shallow: later changes to hashMap do not show, the values are shared, and writes
     * through the result throw UnsupportedOperationException.
     */
    public static Map unmodifiableCopyMap(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    // drops the last character of the text before hashing
    public static String computeDigest(String text, int prefix, String salt, StringBuilder sb, String suffix, ProjectUtil projectUtil) {
        // Example: text "abcdef" with prefix 1 keeps "bcde"; an empty text or a prefix past the
        // last index throws StringIndexOutOfBoundsException.
        String substring = text.substring(prefix, StringsKt.getLastIndex(text));
        // salt only names the value in this null check; the hashed string is sb's earlier
        // contents, then the substring, then suffix.
        Intrinsics.checkNotNullExpressionValue(substring, salt);
        sb.append(substring);
        sb.append(suffix);
        return projectUtil.getMD5(sb.toString());
    }

    public static String concatType(String str, Type type) {
        return str + type;
    }

    /**
     * The put goes into treePrams but treeSource is what gets serialized, so the new pair appears
     * in the JSON only when both arguments are the same map.
     */
    public static String putAndSerialize(TreeMap treePrams, String key, String value, TreeMap treeSource) {
        treePrams.put(key, value);
        return new JsonHelper().toJson(treeSource);
    }

    /**
     * Appends the parser's current position text, then str.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder builderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder concatStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Both this and builderOf only forward to newBuilderOf.
     */
    public static StringBuilder newBuilder(String value) {
        return newBuilderOf(value);
    }

    public static StringBuilder builderOf(String value) {
        return newBuilderOf(value);
    }

    public static String appendPair(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Forwards to appendPair, so sb is changed and its full contents are returned.
     */
    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return appendPair(sb, first, second);
    }

    /**
     * This overload returns nothing; the String-returning one below differs by taking a char in
     * third place.
     */
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static String appendAll(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Overloaded with the UploadFileProgressInfo version further down; the argument types choose
     * between them.
     */
    public static String appendToString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Forwards to errorResult, so each subscription errors with a new Throwable carrying msg.
     */
    public static Flowable errorFlowable(String msg) {
        return errorResult(msg);
    }

    /**
     * Forwards unchanged to computeDigest, with the same substring and null-check rules.
     */
    public static String signWithSalt(String text, int prefix, String salt, StringBuilder sb, String suffix, ProjectUtil projectUtil) {
        return computeDigest(text, prefix, salt, sb, suffix, projectUtil);
    }

    /**
     * This and the nine methods after it all forward to appendMessage, appending the info's
     * message to sb and returning sb's full contents.
     */
    public static String appendStatus(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String appendToString(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String appendUploadInfo(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String buildErrorMessage(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String buildInfoText(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String buildUploadInfo(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String buildUploadInfoDetailMsg(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String describe(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String describeInfo(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    public static String describeUploadInfo(UploadFileProgressInfo info, StringBuilder sb) {
        return appendMessage(info, sb);
    }

    /**
     * This and the seven methods after it all forward to appendTaskId: task id then str are
     * appended and the builder's whole text is returned.
     */
    public static String appendTaskIdInfo(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    public static String appendTaskIdResult(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    public static String appendTaskIdTag(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    public static String appendTaskResult(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    public static String appendTaskTag(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    public static String buildTaskKey(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    public static String buildTaskText(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }

    /**
     * Overloads concat(String, String); the three-argument form is chosen for a TaskIdResult and
     * goes to appendTaskId.
     */
    public static String concat(TaskIdResult taskIdResult, StringBuilder sb, String str) {
        return appendTaskId(taskIdResult, sb, str);
    }
}
