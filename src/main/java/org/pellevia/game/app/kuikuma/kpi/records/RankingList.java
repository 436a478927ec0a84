/*
 * Cache record for the kuikuma "score" table whose payload is a list of ScoreEntry objects. The
 * table description is built once per class into the static schema and shared by every instance,
 * while each constructor wraps it in fresh metadata and stamps key and value slot 0. The payload
 * is an int count followed by each entry's own stream, and a null list is stored as -1 so
 * readFromStream restores it as null.
 */
package org.pellevia.game.app.kuikuma.kpi.records;

import java.util.ArrayList;
import java.util.List;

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

public class RankingList extends BufferedItem {
    static TableSpec schema = null;
    
    public static Metadata createRecordDef() {
        // Calling getSchema() in the argument list runs ensureSchema before schema is dereferenced
        // below; moving the setVersion lines ahead of it would hit a null schema on first use.
        Metadata def = new WrappedMetadata(RankingList.getSchema(), RankingList.getSecondarySchema());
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
     * Sets key slot 0 to "ky" and value slot 0 to byte 0; the metadata must be a WrappedMetadata,
     * and only DataException is turned into StorageException.
     */
    public static void registerFields(final Metadata metadata) throws StorageException {
        try {
            ((WrappedMetadata)metadata).getKeys().set(0, "ky");
            ((WrappedMetadata)metadata).getValues().set(0, (byte) 0);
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
                        new FieldDef(FieldType.BYTE, "rankingType", -1, -1, -1)
                    })
                );
        }
    }
    
    List entries;
    
    public RankingList() throws StorageException {
        super(RankingList.createRecordDef());
        registerFields(metadata);
        
        entries = new ArrayList();
    }
    
    /**
     * Overwrites value slot 0, the byte field rankingType of the secondary schema, replacing the 0
     * that registerFields put there.
     */
    public void setRankingType(final byte rankingType) throws StorageException {
        ((WrappedMetadata)metadata).writeAt(0, Byte.valueOf(rankingType));
    }

    @Override
    public void readFromStream(final ByteReader i) throws StorageException {
        try {
            int len = i.readInt();
            if (len < 0) {
                entries = null;
            } else {
                // The new list is assigned before reading, so if an entry fails partway the list
                // keeps only the entries read so far and the error is rethrown as
                // StorageException.
                entries = new ArrayList();
                for (int e=0;e<len;++e) {
                    entries.add(new ScoreEntry(i));
                }
            }
        } catch (Exception ex) {
            throw new StorageException(ex);
        }
    }
    
    @Override
    public void writeToStream(final ChunkedOutputStream i) throws StorageException {
        if (entries == null) {
            i.writeInt(-1);
        } else {
            i.writeInt(entries.size());
            // Each element is cast to ScoreEntry here, so anything else put into the raw list
            // fails only at write time.
            for (ScoreEntry s: (List<ScoreEntry>)entries) {
                s.writeToStream(i);
            }
        }
    }

    @Override
    public Item copy() throws StorageException {
        return new RankingList();
    }
    
    public List getEntries() {
        return entries;
    }
}
