/*
 * One score row, nested inside RankingList's payload and also usable as its own cache item with
 * the same static-schema pattern, key slot "ky" and value slot "cn". Its stream form is a kind
 * byte, a date flag byte, the DateTime only when the flag is set, then stage and score as ints.
 * For example kind 2, no date, stage 5, score 1200 writes byte 2, byte 0, int 5, int 1200.
 * RankingList reads entries back to back with no lengths, so readFromStream and writeToStream must
 * stay in step.
 */
package org.pellevia.game.app.kuikuma.kpi.records;


import org.pellevia.data.record.ByteArraySchema;
import org.pellevia.data.record.ByteReader;
import org.pellevia.data.record.ChunkedOutputStream;
import org.pellevia.data.record.DataException;
import org.pellevia.data.record.DateTime;
import org.pellevia.data.record.FieldDef;
import org.pellevia.data.record.FieldType;
import org.pellevia.data.record.ObjectSchema;
import org.pellevia.data.record.Schema;
import org.pellevia.cache.BufferedItem;
import org.pellevia.cache.Item;
import org.pellevia.cache.Metadata;
import org.pellevia.cache.StorageException;
import org.pellevia.cache.TableSpec;
import org.pellevia.cache.WrappedMetadata;

public class ScoreEntry extends BufferedItem {
    static TableSpec schema = null;
    
    public static Metadata createRecordDef() {
        Metadata def = new WrappedMetadata(ScoreEntry.getSchema(), ScoreEntry.getSecondarySchema());
        def.setVersion(schema.getVersion());
        def.setOwner(schema.getOwner());
        def.setKey(schema.getKey());    
        
        return def;
    }
    
    public static Schema getSchema() {
        ensureSchema();
        return schema.getPrimarySchema();
    }        
    
    public static void registerFields(final Metadata metadata) throws StorageException {
        try {
            ((WrappedMetadata)metadata).getKeys().set(0, "ky");
            ((WrappedMetadata)metadata).getValues().set(0, "cn");
        } catch (DataException ex) {
            throw new StorageException(ex);
        }
    }
    
    public static Schema getSecondarySchema() {
        ensureSchema();
        return schema.getSecondarySchema();
    }
    
    private static void ensureSchema() {
        if (schema == null) {
            schema = new TableSpec(
                    1,
                    "kuikuma",
                    "score",
                    new ObjectSchema(new FieldDef[]{
                        new FieldDef(FieldType.STRING_FIX, "key", 2, 2, 2)
                    }),
                    new ByteArraySchema(new FieldDef[]{
                        new FieldDef(FieldType.STRING_FIX, "cn", 2, 2, 2)
                    })
                );
        }
    }

    byte kind;
    int stage;
    DateTime date;
    int score;

    /**
     * date stays null here, so a new entry is written with flag 0 and no block.
     */
    public ScoreEntry() throws StorageException {
        super(ScoreEntry.createRecordDef());
        registerFields(metadata);
        
        kind = 0;
        stage = 0;
        score = 0;
    }
    
    /**
     * Starts from the defaults of the no-argument constructor, then overwrites every field from
     * the reader; RankingList decodes each entry in its list this way, in sequence.
     */
    public ScoreEntry(final ByteReader i) throws StorageException {
        this();
        readFromStream(i);
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }
    
    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void readFromStream(final ByteReader i) throws StorageException {
        try {
            kind = i.readByte();
            // Any value above 0 counts as present; writeToStream only ever writes 1 or 0.
            final boolean hasDate = i.readByte() > 0;
            if (!hasDate) {
                // Clearing date matters when an existing entry is read again, so a date from an
                // earlier read does not survive.
                date = null;
            } else {
                // Must consume exactly what writeDateTime writes. Otherwise stage, score and every
                // later entry in the list are misread.
                date = i.readDateTime();
            }
            stage = i.readInt();
            score = i.readInt();
        } catch (Exception ex) {
            // Fields read before a failure keep their new values; only the exception is wrapped.
            throw new StorageException(ex);
        }
    }
    
    @Override
    public void writeToStream(final ChunkedOutputStream i) throws StorageException {
        i.writeByte(kind);
        i.writeByte((byte)(date != null? 1 : 0));
        if (date != null) {
            i.writeDateTime(date);
        }
        i.writeInt(stage);
        i.writeInt(score);
    }
    
    @Override
    public Item copy() throws StorageException {
        // Returns a new entry with default fields; none of this entry's values are carried over.
        return new ScoreEntry();
    }
    
    public byte getKind() {
        return kind;
    }
    
    public int getStage() {
        return stage;
    }
    
    public int getScore() {
        return score;
    }
}
