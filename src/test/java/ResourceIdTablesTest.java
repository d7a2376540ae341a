/*
 * Checks four R classes by reflection. ids() flattens each class into a map from nested-class name
 * to field name to int value. One test checks that each type's ids form a gapless 0x7fTTEEEE run
 * whose type byte is unique within its table, and the other checks that every table declares the
 * same type and field names.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;

public class ResourceIdTablesTest {
    private static final Class<?>[] TABLES = {
        homa.homa.R.class, daldafen.daldafen.R.class, melnoren.melnoren.R.class, rallerex.rallerex.R.class
    };

    /** The ids of each inner class, by the inner class's simple name. */
    private static Map<String, Map<String, Integer>> ids(Class<?> table) throws IllegalAccessException {
        Map<String, Map<String, Integer>> types = new TreeMap<>();
        for (Class<?> type : table.getDeclaredClasses()) {
            Map<String, Integer> names = new TreeMap<>();
            for (Field field : type.getFields()) {
                // getInt(null) reads the static field, so every public field of a nested class
                // must be an int-readable static, or the reflective call throws.
                names.put(field.getName(), field.getInt(null));
            }
            types.put(type.getSimpleName(), names);
        }
        return types;
    }

    @Test
    public void idsRunAsThePackagerNumbersThem() throws IllegalAccessException {
        for (Class<?> table : TABLES) {
            Set<Integer> typeBytes = new HashSet<>();
            for (Map.Entry<String, Map<String, Integer>> type : ids(table).entrySet()) {
                String where = table.getName() + "." + type.getKey();
                List<Integer> values = new ArrayList<>(type.getValue().values());
                Collections.sort(values);
                // The type byte is taken from the smallest id, so a type with no fields makes
                // get(0) throw; 0x7f030002 >>> 16 is 0x7f03, and & 0xff leaves 0x03.
                int typeByte = values.get(0) >>> 16 & 0xff;
                assertTrue(where + " shares its type byte", typeBytes.add(typeByte));
                for (int entry = 0; entry < values.size(); entry++) {
                    int id = values.get(entry);
                    assertEquals(where + " top byte", 0x7f, id >>> 24);
                    assertEquals(where + " type byte", typeByte, id >>> 16 & 0xff);
                    // After sorting, the i-th id must end in i, so 0x7f030000 and 0x7f030001 pass,
                    // while a gap or a repeated id shifts the index away from the low 16 bits.
                    assertEquals(where + " entry " + entry + " missing or repeated", entry, id & 0xffff);
                }
            }
        }
    }

    @Test
    public void allTablesDeclareTheSameNames() throws IllegalAccessException {
        // The first table is the reference, and the loop also compares it with itself; each
        // table's type names and then each type's field names must match as sets.
        Map<String, Map<String, Integer>> first = ids(TABLES[0]);
        for (Class<?> table : TABLES) {
            Map<String, Map<String, Integer>> types = ids(table);
            assertEquals(table.getName(), first.keySet(), types.keySet());
            for (String type : first.keySet()) {
                assertEquals(table.getName() + "." + type, first.get(type).keySet(), types.get(type).keySet());
            }
        }
    }
}
