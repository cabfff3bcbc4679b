// Stand-in for the platform's database: every entity's objects in memory, loaded from the data file
// ({"context": {...}, "entities": {"<entity>": [row, ...]}}). The ORM helpers read and write here.
package kd.bos.orm;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class DataStore {

    private static final Map<String, TreeMap<Long, DynamicObject>> ENTITIES = new HashMap<>();
    private static long lastId;

    /** Replaces everything held with the data file's context and entities. */
    public static synchronized void load(String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        JSONObject root = JSON.parseObject(text, Feature.OrderedField);
        ENTITIES.clear();
        lastId = 0L;
        JSONObject context = root.getJSONObject("context");
        if (context != null) {
            RequestContext.set(new RequestContext(context.getLongValue("userId"), context.getLongValue("orgId")));
        }
        JSONObject entities = root.getJSONObject("entities");
        for (String entity : entities.keySet()) {
            TreeMap<Long, DynamicObject> rows = table(entity);
            for (Object row : entities.getJSONArray(entity)) {
                DynamicObject obj = toObject(entity, (JSONObject) row);
                rows.put(DynamicObject.toBigDecimal(obj.getPkValue()).longValue(), obj);
            }
        }
    }

    /** The stored objects of an entity in id order, as they are (callers copy before handing out). */
    public static synchronized List<DynamicObject> rows(String entity) {
        return new ArrayList<>(table(entity).values());
    }

    /** A copy of the stored object with that id, or null. */
    public static synchronized DynamicObject find(String entity, Object pk) {
        BigDecimal id = DynamicObject.toBigDecimal(pk);
        DynamicObject obj = id == null ? null : table(entity).get(id.longValue());
        return obj == null ? null : obj.copy();
    }

    /** Stores a copy of obj, replacing the one with its id; new objects and lines get new ids first. */
    public static synchronized void store(DynamicObject obj) {
        assignIds(obj);
        String billno = obj.getString("billno");
        if (billno == null || billno.trim().isEmpty()) {
            obj.set("billno", obj.getEntityName().toUpperCase() + "-" + obj.getPkValue());
        }
        table(obj.getEntityName()).put(obj.getLong("id"), obj.copy());
    }

    private static void assignIds(DynamicObject obj) {
        if (obj.getLong("id") == 0L) {
            obj.set("id", ++lastId);
        }
        for (Object value : obj.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject line : (DynamicObjectCollection) value) {
                    assignIds(line);
                }
            }
        }
    }

    private static TreeMap<Long, DynamicObject> table(String entity) {
        return ENTITIES.computeIfAbsent(entity, k -> new TreeMap<>());
    }

    private static DynamicObject toObject(String entity, JSONObject json) {
        DynamicObject obj = new DynamicObject(entity);
        for (Map.Entry<String, Object> e : json.entrySet()) {
            obj.set(e.getKey(), toValue(e.getValue()));
        }
        lastId = Math.max(lastId, obj.getLong("id"));
        return obj;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toObject(null, (JSONObject) value);
        }
        if (value instanceof JSONArray) {
            DynamicObjectCollection lines = new DynamicObjectCollection();
            for (Object line : (JSONArray) value) {
                lines.add(toObject(null, (JSONObject) line));
            }
            return lines;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}")) {
            return DynamicObject.toDate(value);
        }
        return value;
    }
}
