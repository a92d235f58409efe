/*
 * Keeps a bounded collection of ids, each with a timestamp, in a TreeMap ordered by time and then
 * by id, so the first key is the oldest entry. addId evicts that oldest entry when the cache is
 * full and the id is new, and it replaces any entry with the same id. saveIds writes the entries
 * as "id|time" joined by "@", for example "5|100@7|200". loadIds parses that form back through
 * addId.
 */
package com.ss.union.gamecommon.util;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IdCache {
    private final static String TAG = "IdCache";
    
    /**
     * Equality and hash use only id, so two Ids with different times count as the same entry.
     */
    public class Id {
        public Long id;
        public long time;
        
        @Override
        public boolean equals(Object o) {
            if (o instanceof Id && o != null) {
                return id.equals(((Id)o).id);
            }
            return super.equals(o);
        }
        
        @Override
        public int hashCode() {
            return id.hashCode();
        }
        
        @Override
        public String toString() {
            return id+"|"+String.valueOf(time);
        }
        
        /**
         * Text without exactly one "|" leaves the fields unchanged; non-numeric parts throw
         * NumberFormatException from Long.valueOf.
         */
        public void parseString(String text){
            if(text == null){
                return;
            }
            String[] parts = text.split("\\|");
            if(parts == null || parts.length != 2){
                return;
            }
            
            id = Long.valueOf(parts[0]);
            time = Long.valueOf(parts[1]);
        }
    };
    
    public static final int TYPE_PUSH = 0;
    public static final int TYPE_NOTIFY = 1;

    /**
     * Key and value are the same object, so the map serves as an ordered set.
     */
    private final TreeMap<Id,Id> mIds;
    
    private final int mMaxCount;


    public IdCache(int maxCount) {
        mIds = new TreeMap<Id, Id>(new Comparator<Id>() {
            @Override
            public int compare(Id lhs, Id rhs) {
                // Equal ids compare as 0 whatever their times; otherwise the earlier time comes
                // first and equal times fall back to id, so (id 3, time 10) sorts before (id 1,
                // time 20).
                if (lhs == null)
                    return 1;
                if (rhs == null)
                    return -1;
                if (lhs.equals(rhs)) {
                    return 0;
                }
                
                if(lhs.time > rhs.time){
                    return 1;
                }
                
                return lhs.time < rhs.time ? -1 : lhs.id.compareTo(rhs.id);
            }
        });
        mMaxCount = maxCount;
    }
    
    public synchronized void addId(Id id) {
        if (id == null)
            return;
        try {
            if(Logger.debug())
                Logger.d(TAG, "addId : "+ id.toString());

            // In debug mode saveIds is called only so its own logging shows the contents before
            // the change.
            if(Logger.debug()) {
                Logger.d(TAG, "before removeIds");
                saveIds();
            }
                
            // Eviction happens only for a new id; with maxCount 2 holding times 10 and 20, adding
            // a new id at time 30 drops the entry at time 10.
            if (mIds.size() >= mMaxCount && !isIdExist(id)){
                if(Logger.debug())
                    Logger.d(TAG, "removeId : "+ mIds.get(mIds.firstKey()).toString());
                mIds.remove(mIds.firstKey());
            }

            // The old entry is found by a walk and removed first, so putting the new one updates
            // its time and its place in the order.
            if (isIdExist(id)) {
                if(Logger.debug())
                    Logger.d(TAG, "removeId : "+ getId(id).toString());
                mIds.remove(getId(id));
            }

            mIds.put(id, id);

            if(Logger.debug()) {
                Logger.d(TAG, "after removeIds");
                saveIds();
            }
                
            if(Logger.debug())
                Logger.d(TAG, "Ids size : " + mIds.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Id getId(Id id) {
        if (id == null)
            return null;
        Id ret = null;
        try {
            // the tree is ordered by time: an id with another time is found by a walk
            for (Id key : mIds.keySet()) {
                if (key.equals(id)) {
                    ret = key;
                    break;
                }
            }
            if (Logger.debug() && ret != null)
                Logger.d(TAG, "getId : "+ ret.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public synchronized boolean isIdExist(Id id) {
        if (id == null)
            return false;
        boolean ret = getId(id) != null;
        if (Logger.debug())
            Logger.d(TAG, "isidExist : "+ ret);
        return ret;
    }
    public synchronized void loadIds(String saved) {
        if (TextUtils.isEmpty(saved))
            return;
        if(Logger.debug())
            Logger.d(TAG, "loadIds : "+ saved);

        try {
            // Entries go through addId, so maxCount still applies and the oldest entries are
            // dropped. A parse exception stops the loop and leaves only the entries added so far.
            mIds.clear();
            
            String[] entries = saved.split("@");
            if(entries != null){
                for(String entry : entries){
                    
                    Id id = new Id();
                    id.parseString(entry);
                    addId(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String saveIds() {
        String ret = "";
        try {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<Id,Id>> set = mIds.entrySet();
            int i=0;
            for (Map.Entry<Id,Id> e: set) {
                Id id = e.getValue();
                if(id == null){
                    continue;
                }

                // "@" follows every entry but the last, so ids with times 100 and 200 give
                // "5|100@7|200".
                sb.append((i != set.size() -1) ? id.toString() + "@" : id.toString());
                i ++;
            }
            
            ret = sb.toString();
            if(Logger.debug())
                Logger.d(TAG, "saveIds : "+ ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
