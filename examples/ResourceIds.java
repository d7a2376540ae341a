/*
 * Looks up each TYPE/NAME argument by reflection as a static int field of the nested class
 * PACKAGE.R$TYPE, and prints it as eight hex digits or as a not-found line.
 */
import java.lang.reflect.Field;

/**
 * Prints the id that a package's R class holds for each TYPE/NAME pair, one a line.
 * After the build: java -cp target/classes examples/ResourceIds.java homa.homa layout/main string/GUID
 */
public class ResourceIds {
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: java -cp target/classes examples/ResourceIds.java PACKAGE TYPE/NAME...");
            System.exit(2);
        }
        for (int i = 1; i < args.length; i++) {
            String pair = args[i];
            // A pair without a slash gives -1, so substring(0, -1) throws and lands in the catch;
            // layout/main with package homa.homa loads homa.homa.R$layout and reads its static
            // field main.
            int slash = pair.indexOf('/');
            try {
                Field field = Class.forName(args[0] + ".R$" + pair.substring(0, slash))
                        .getField(pair.substring(slash + 1));
                System.out.printf("%s 0x%08x%n", pair, field.getInt(null));
            } catch (ReflectiveOperationException | StringIndexOutOfBoundsException e) {
                System.out.println(pair + " is not in " + args[0] + ".R");
            }
        }
    }
}
