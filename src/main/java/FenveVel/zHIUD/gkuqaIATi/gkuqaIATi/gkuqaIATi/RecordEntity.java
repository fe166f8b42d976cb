/*
 * A mutable holder for one record row whose fields are all reference types, so any column may be
 * left unset as null.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

/**
 * One stored record: id, category, tag, content, extra and timestamp, the six columns of RecordDao.
 */
public class RecordEntity {
    public Long id;
    public String category;
    public String tag;
    public String content;
    public String extra;
    public Long timestamp;

    public RecordEntity() {
    }

    /**
     * Arguments run in field order, id first and timestamp last.
     */
    public RecordEntity(Long id, String category, String tag, String content, String extra, Long timestamp) {
        this.id = id;
        this.category = category;
        this.tag = tag;
        this.content = content;
        this.extra = extra;
        this.timestamp = timestamp;
    }
}
