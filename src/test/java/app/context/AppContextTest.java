/*
 * Checks three small value types: the message and cause a StatusException carries, how Context
 * builders layer values and how contexts compare, and the text and numbering of UniqueId. Each
 * test builds its objects directly and asserts on their public fields and methods.
 */
package app.context;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppContextTest {

    @Test
    public void statusExceptionDescribesItsStatusAndKeepsItsCause() {
        IllegalStateException cause = new IllegalStateException("disk full");
        // Both expected messages match what Status.describe returns for the same status, with a
        // description and without one.
        StatusException withDescription = new StatusException(new Status("UNAVAILABLE", "try later", cause));
        assertEquals("UNAVAILABLE: try later", withDescription.getMessage());
        assertSame(cause, withDescription.getCause());
        assertTrue(withDescription.getStackTrace().length > 0);

        StatusException bare = new StatusException(new Status("CANCELLED", null, null));
        assertEquals("CANCELLED", bare.getMessage());
        assertNull(bare.getCause());
    }

    @Test
    public void context2LayersValuesAndComparesByContent() {
        Context.ContextKey<String> user = new Context.ContextKey<>("user");
        Context.ContextKey<String> sameName = new Context.ContextKey<>("user");
        Context.ContextKey<Integer> tries = new Context.ContextKey<>("tries");

        Context.ContextBuilder builder = Context.newBuilder();
        // newBuilder starts from EMPTY, so a build with nothing pending hands back that same
        // shared instance.
        assertSame(Context.EMPTY, builder.build());
        Context base = builder.withValue(user, "ann").withValue(tries, 1).build();
        // sameName has the same name as user but is a different object, so the identity map keeps
        // both and the layered context holds three entries.
        Context layered = base.toBuilder().withValue(tries, 2).withValue(sameName, "bob").build();
        assertEquals("ann", layered.values.get(user));
        assertEquals(2, layered.values.get(tries));
        assertEquals("bob", layered.values.get(sameName));
        // base still maps tries to 1 because build copied base's entries into a new map and never
        // wrote to base's own map.
        assertEquals(1, base.values.get(tries));
        assertEquals(3, layered.values.size());

        Context again = Context.newBuilder().withValue(tries, 1).withValue(user, "ann").build();
        // Insertion order differs, but equals checks the size and then each key and value, and
        // hashCode sums per-entry hashes, so both agree.
        assertEquals(base, again);
        assertEquals(base.hashCode(), again.hashCode());
        assertNotEquals(base, layered);
        assertNotEquals(base, Context.newBuilder().withValue(user, "ann").withValue(tries, 9).build());
        // A null value still counts: containsKey finds the key and Objects.equal treats two nulls
        // as equal.
        assertEquals(Context.newBuilder().withValue(user, null).build(),
                Context.newBuilder().withValue(user, null).build());
    }

    @Test
    public void uniqueIdTextNamesTypeIdAndDescription() {
        UniqueId first = UniqueId.forClass(AppContextTest.class, "first");
        UniqueId next = UniqueId.forName("Worker", null);
        assertEquals(first.id + 1, next.id);
        assertEquals("AppContextTest<" + first.id + ">: (first)", first.toString());
        assertEquals("Worker<" + next.id + ">", next.toString());
        Object anonymous = new Object() { };
        // For an anonymous class the expected text starts with the outer class name and $1, the
        // binary name after the package, because such a class has an empty simple name.
        assertTrue(UniqueId.forClass(anonymous.getClass(), null).toString().startsWith("AppContextTest$1<"));
        assertThrows(NullPointerException.class, () -> UniqueId.forClass(null, "x"));
        assertThrows(IllegalArgumentException.class, () -> UniqueId.forName("", "x"));
    }
}
