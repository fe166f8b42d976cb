/*
 * Mutable row object whose fields use wrapper types, so a NULL column reads back as null rather
 * than 0.
 */
package evvanix.core.storage.local.db;

/**
 * One row of the LOG_ENTITY table that OpenHelper creates: a log entry (as JSON) waiting to be
 * sent to a store of a project at an end point, with the time it was written.
 */
public class LogEntity {
    /**
     * Null until the row is inserted; the DAO then writes the new row id here.
     */
    public Long id;
    public String endPoint;
    public String project;
    public String store;
    public String jsonString;
    public Long timestamp;

    /**
     * The DAO creates rows through this empty constructor and then fills each field.
     */
    public LogEntity() {
    }

    public LogEntity(Long id, String endPoint, String project, String store, String jsonString, Long timestamp) {
        this.id = id;
        this.endPoint = endPoint;
        this.project = project;
        this.store = store;
        this.jsonString = jsonString;
        this.timestamp = timestamp;
    }
}
