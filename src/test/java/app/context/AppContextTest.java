package app.context;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppContextTest {

    @Test
    public void statusExceptionDescribesItsStatusAndKeepsItsCause() {
        IllegalStateException cause = new IllegalStateException("disk full");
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
        Context2.ContextKey<String> user = new Context2.ContextKey<>("user");
        Context2.ContextKey<String> sameName = new Context2.ContextKey<>("user");
        Context2.ContextKey<Integer> tries = new Context2.ContextKey<>("tries");

        Context2.ContextBuilder builder = Context2.newBuilder();
        assertSame(Context2.EMPTY, builder.build());
        Context2 base = builder.withValue(user, "ann").withValue(tries, 1).build();
        Context2 layered = base.toBuilder().withValue(tries, 2).withValue(sameName, "bob").build();
        assertEquals("ann", layered.values.get(user));
        assertEquals(2, layered.values.get(tries));
        assertEquals("bob", layered.values.get(sameName));
        assertEquals(1, base.values.get(tries));
        assertEquals(3, layered.values.size());

        Context2 again = Context2.newBuilder().withValue(tries, 1).withValue(user, "ann").build();
        assertEquals(base, again);
        assertEquals(base.hashCode(), again.hashCode());
        assertNotEquals(base, layered);
        assertNotEquals(base, Context2.newBuilder().withValue(user, "ann").withValue(tries, 9).build());
        assertEquals(Context2.newBuilder().withValue(user, null).build(),
                Context2.newBuilder().withValue(user, null).build());
    }

    @Test
    public void uniqueIdTextNamesTypeIdAndDescription() {
        UniqueId first = UniqueId.forClass(AppContextTest.class, "first");
        UniqueId next = UniqueId.forName("Worker", null);
        assertEquals(first.id + 1, next.id);
        assertEquals("AppContextTest<" + first.id + ">: (first)", first.toString());
        assertEquals("Worker<" + next.id + ">", next.toString());
        Object anonymous = new Object() { };
        assertTrue(UniqueId.forClass(anonymous.getClass(), null).toString().startsWith("AppContextTest$1<"));
        assertThrows(NullPointerException.class, () -> UniqueId.forClass(null, "x"));
        assertThrows(IllegalArgumentException.class, () -> UniqueId.forName("", "x"));
    }
}
