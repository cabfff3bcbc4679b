// Stand-in for the platform's query helper: flat rows over the in-memory data. A select item is
// "path" or "path alias"; a path walks references, and a path into a collection (billentry.qty),
// selected or filtered, gives one row per line of it, the filter being tested on that line.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return query(entityName, selectFields, filters, null, -1);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
            String orderBys, int top) {
        List<String[]> items = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (String item : selectFields.split(",")) {
            if (!item.trim().isEmpty()) {
                String[] parts = item.trim().split("\\s+");
                items.add(parts);
                paths.add(parts[0]);
            }
        }
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null) {
                paths.addAll(filter.getProperties());
            }
        }
        List<String[]> orders = new ArrayList<>();
        for (String order : orderBys == null ? new String[0] : orderBys.split(",")) {
            if (!order.trim().isEmpty()) {
                orders.add(order.trim().split("\\s+"));
            }
        }

        List<Row> rows = new ArrayList<>();
        for (DynamicObject obj : DataStore.rows(entityName)) {
            String collection = collectionOf(obj, paths);
            List<DynamicObject> lines = new ArrayList<>();
            if (collection == null) {
                lines.add(null);
            } else {
                lines.addAll(obj.getDynamicObjectCollection(collection));
            }
            for (DynamicObject line : lines) {
                Row row = new Row(obj, collection, line);
                if (row.matches(filters)) {
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> {
            for (String[] order : orders) {
                int c = QFilter.compare(a.value(order[0]), b.value(order[0]));
                if (c != 0) {
                    return order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? -c : c;
                }
            }
            return 0;
        });

        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Row row : rows) {
            if (top >= 0 && result.size() >= top) {
                break;
            }
            DynamicObject out = new DynamicObject(null);
            for (String[] item : items) {
                Object value = row.value(item[0]);
                out.set(item.length > 1 ? item[1] : item[0], value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
            result.add(out);
        }
        return result;
    }

    /** The collection that one of the paths goes into, or null when they stay on the header. */
    private static String collectionOf(DynamicObject obj, List<String> paths) {
        for (String path : paths) {
            String first = path.split("\\.")[0];
            if (obj.get(first) instanceof DynamicObjectCollection) {
                return first;
            }
        }
        return null;
    }

    /** A header object, or one of its lines with its header. */
    static class Row {
        final DynamicObject obj;
        final String collection;
        final DynamicObject line;

        Row(DynamicObject obj, String collection, DynamicObject line) {
            this.obj = obj;
            this.collection = collection;
            this.line = line;
        }

        boolean matches(QFilter[] filters) {
            for (QFilter filter : filters == null ? new QFilter[0] : filters) {
                if (filter != null && !filter.test(this::value)) {
                    return false;
                }
            }
            return true;
        }

        Object value(String path) {
            String[] segments = path.split("\\.");
            Object current = obj;
            int start = 0;
            if (line != null && segments[0].equals(collection)) {
                current = line;
                start = 1;
            }
            for (int i = start; i < segments.length; i++) {
                if (!(current instanceof DynamicObject)) {
                    return null;
                }
                current = ((DynamicObject) current).get(segments[i]);
            }
            return current;
        }
    }
}
