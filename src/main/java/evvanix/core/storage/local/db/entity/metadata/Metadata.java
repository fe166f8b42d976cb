package evvanix.core.storage.local.db.entity.metadata;

/**
 * The metadata a RowEntity carries beside its blob; nothing reads state from it.
 */
public class Metadata {
}
