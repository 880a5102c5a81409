package core.lang.text.builder;

public class StringBuilders {

    /**
     * Appends every part to the builder and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
