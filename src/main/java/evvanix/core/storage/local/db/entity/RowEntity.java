/*
 * Plain mutable holder for one row: a byte blob, its metadata, string attributes and the table
 * name.
 */
package evvanix.core.storage.local.db.entity;

import evvanix.core.storage.local.db.entity.metadata.Metadata;

import java.util.HashMap;
import java.util.Map;

public class RowEntity {

    public byte[] blob;

    public Metadata metadata;

    public Map<String, String> attributes = new HashMap<>();

    public String tableName;

}
