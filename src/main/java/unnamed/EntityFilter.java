package unnamed;

/**
 * A filter an entity is asked to accept through Entity.accepts; an entity accepts every filter
 * unless a subclass says otherwise. Nothing in the code base builds one yet, so it declares no
 * members.
 */
public interface EntityFilter {
}
