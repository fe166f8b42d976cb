package evvanix.core.storage.local.db.entity.session;

/**
 * The session an EntityContext belongs to; EntityContext holds it only weakly and reads no state
 * from it.
 */
public class Session {
}
