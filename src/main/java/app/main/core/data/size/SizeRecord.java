/*
 * Plain mutable holder with public fields and no behaviour, grouping a size entry's display text,
 * its place and count, the chosen IDSize and the latest result.
 */
package app.main.core.data.size;

import com.bravotra.aicapture.model.http.bean.ClothesChangeResult;
import com.bravotra.aicapture.model.idsize.IDSize;

public class SizeRecord {
    public int count;
    public boolean enabled;
    public int index;
    public String label;
    public ClothesChangeResult lastResult;
    public String name;
    public int position;
    public String remark;
    public IDSize selectedSize;
    public String subtitle;
    public int tab;
    public String title;
    public int version;
}
