package pinyin;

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
}
