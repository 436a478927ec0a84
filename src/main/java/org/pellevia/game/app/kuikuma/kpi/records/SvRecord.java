/*
 * Record for the kuikuma "sv" table, built on the same pattern as the score records: the TableSpec
 * is created once per class and shared, and each instance gets fresh metadata with key and value
 * slot 0 both set to "sv". The value is a fixed layout with no count or flag, so the reader just
 * consumes one byte and three ints in order, and changing either stream method without the other
 * shifts every later field. For example type 1, lives 3, stage 4, score 900 writes byte 1, then
 * ints 3, 4 and 900.
 */
package org.pellevia.game.app.kuikuma.kpi.records;


import org.pellevia.data.record.ByteArraySchema;
import org.pellevia.data.record.ByteReader;
import org.pellevia.data.record.ChunkedOutputStream;
import org.pellevia.data.record.DataException;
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

/**
 * Record of the kuikuma "sv" table. Its stored value is type, lives, stage and score, written and
 * read in that order.
 */
public class SvRecord extends BufferedItem {
    static TableSpec schema = null;
    
    public static Metadata createRecordDef() {
        // getSchema() runs ensureSchema before the setVersion lines read schema, which is still
        // null before the first call.
        Metadata def = new WrappedMetadata(SvRecord.getSchema(), SvRecord.getSecondarySchema());
        def.setVersion(schema.getVersion());
        def.setOwner(schema.getOwner());
        def.setKey(schema.getKey());    
        
        return def;
    }
    
    
    public static Schema getSchema() {
        ensureSchema();
        return schema.getPrimarySchema();
    }
    
    /**
     * Sets key slot 0 and value slot 0 to "sv", overwriting what the metadata held; metadata that
     * is not a WrappedMetadata fails the cast instead of raising StorageException.
     */
    public static void registerFields(final Metadata metadata) throws StorageException {
        try {
            ((WrappedMetadata)metadata).getKeys().set(0, "sv");
            ((WrappedMetadata)metadata).getValues().set(0, "sv");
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
                    "sv", 
                    new ObjectSchema(new FieldDef[]{
                        new FieldDef(FieldType.STRING_FIX, "key", 2, 2, 2)
                    }), 
                    new ByteArraySchema(new FieldDef[]{
                        new FieldDef(FieldType.STRING_FIX, "cn", 2, 2, 2)
                    })
                );
        }
    }   

    byte type = 0;
    int lives = 0;
    int stage = 0;
    int score = 0;
    
    public SvRecord() throws StorageException  {
        super(SvRecord.createRecordDef());
        registerFields(metadata);
        
        type = 0;
        lives = 0;
        stage = 0;
        score = 0;
    }
    
    public void setType(final byte type) {
        this.type = type;
    }
    
    public void setLives(final int lives) {
        this.lives = lives;
    }

    @Override
    public void readFromStream(final ByteReader input) throws StorageException {
        try {
            type = input.readByte();
            lives = input.readInt();
            stage = input.readInt();
            score = input.readInt();
        } catch (Exception ex) {
            // Fields read before a failure keep their new values; only the exception is wrapped.
            throw new StorageException(ex);
        }
    }
    
    @Override
    public void writeToStream(final ChunkedOutputStream i) throws StorageException {
        i.writeByte(type);
        i.writeInt(lives);
        i.writeInt(stage);
        i.writeInt(score);
    }
    
    public void setStage(final int stage) {
        this.stage = stage;
    }
    
    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public Item copy() throws StorageException {
        // Returns a fresh record with zeroed fields; this record's values are not carried over.
        return new SvRecord();
    }
    
    public byte getType() {
        return type;
    }
    
    public int getLives() {
        return lives;
    }
    
    public int getStage() {
        return stage;
    }
    
    public int getScore() {
        return score;
    }
}
