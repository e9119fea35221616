package apex.jorje.services.printers;

import apex.jorje.data.soql.FieldIdentifier;

/**
 * The state of one print run: how deep in nested queries the printer is, and the facts it found
 * about the top-level query.
 */
public class PrintContext {
    /**
     * Starts at 0; each increment needs a matching decrement so that depth returns to the outer
     * level.
     */
    private int queryDepth;
    /**
     * Null until a print sets it.
     */
    private FieldIdentifier entity;
    private boolean isCountQuery;
    private boolean isForUpdate;
    private boolean isAggregate;

    public int getQueryDepth() {
        return queryDepth;
    }

    public void incrementQueryDepth() {
        queryDepth++;
    }

    public void decrementQueryDepth() {
        queryDepth--;
    }

    public FieldIdentifier getEntity() {
        return entity;
    }

    public void setEntity(FieldIdentifier entity) {
        this.entity = entity;
    }

    public boolean isCountQuery() {
        return isCountQuery;
    }

    public void setIsCountQuery(boolean isCountQuery) {
        this.isCountQuery = isCountQuery;
    }

    public boolean isForUpdate() {
        return isForUpdate;
    }

    public void setForUpdate(boolean isForUpdate) {
        this.isForUpdate = isForUpdate;
    }

    public boolean isAggregate() {
        return isAggregate;
    }

    /**
     * Once a query is marked aggregate, later non-aggregate columns leave the mark.
     */
    public void checkAggregate(boolean isAggregate) {
        // The |= keeps the flag set: checkAggregate(true) then checkAggregate(false) leaves it
        // true, and only a new context clears it.
        this.isAggregate |= isAggregate;
    }
}
