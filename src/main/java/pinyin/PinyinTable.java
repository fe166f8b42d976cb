package pinyin;

import format.CaseType;
import format.Format;
import format.ToneType;
import format.VCharType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 从资源文件加载的 unicode 到汉语拼音的对照表。
 */
public class PinyinTable {

    /**
     * Built on first access to Holder, so the table file loads once per class loader.
     */
    public static class Holder {

        public static final PinyinTable INSTANCE = new PinyinTable(null);
    }

    public Properties properties = null;

    /**
     * Read and I/O failures are only printed, which leaves properties empty or partly loaded.
     */
    public PinyinTable(PinyinOptions o){
        properties = new Properties();
        try{
            InputStream in = app.shared.io.resource.loader.support.LazyFactory.openResource("/pinyindb/unicode_to_hanyu_pinyin" +
                                                                                              ".txt");

            properties.load(in);
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * The first reading of each Chinese character of text, in the given format, run together
     * (e.g. "一寸" gives "yi1cun4", or "yicun" with ToneType.NONE); other characters stay as they
     * are. A character the table lacks stays as it is.
     */
    public String toPinyin(String text, Format format) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String readings = properties.getProperty(Integer.toHexString(c).toUpperCase());
            if (readings == null || readings.length() < 3) {
                sb.append(c);
                continue;
            }
            // "(ding1,zheng1)": the first reading
            String reading = readings.substring(1, readings.length() - 1).split(",")[0];
            if (format.toneType == ToneType.NONE) {
                reading = reading.replaceAll("[1-5]", "");
            }
            if (format.vCharType == VCharType.V) {
                reading = reading.replace("u:", "v");
            } else if (format.vCharType == VCharType.U_UNICODE) {
                reading = reading.replace("u:", "\u00fc");
            }
            if (format.caseType == CaseType.UPPERCASE) {
                reading = reading.toUpperCase();
            }
            sb.append(reading);
        }
        return sb.toString();
    }
}
