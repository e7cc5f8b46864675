/*
 * Holds values under ContextKey objects and makes new contexts through a builder that lays added
 * values over a base context. A builder allocates nothing until withValue is called. build then
 * fills the pending map with the base entries it lacks and wraps that map in a new Context, so
 * keys set on the builder win over base ones. ContextKey keeps Object's equals and hashCode, so a
 * key matches only itself, and two keys with the same name stay distinct.
 */
package app.context;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class Context {


  public final Map<ContextKey<?>, Object> values;


  public static final class ContextKey<T> {

    public final String name;


    public ContextKey(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }



  /**
   * Shared context with no values, and the base every newBuilder starts from.
   */
  public static final Context EMPTY = new Context(Collections.emptyMap());

 
  public Context(Map<ContextKey<?>, Object> values) {
    this.values = values;
  }

  
  public static ContextBuilder newBuilder() {
    return new ContextBuilder(EMPTY);
  }

  
  public ContextBuilder toBuilder() {
    return new ContextBuilder(this);
  }



  public static final class ContextBuilder {
    public Context base;
    public Map<ContextKey<?>, Object> pendingValues;

    ContextBuilder(Context base) {
      this.base = base;
    }


    /**
     * The first call creates the pending map; setting the same key again replaces the earlier
     * value.
     */
    public <T> ContextBuilder withValue(ContextKey<T> key, T value) {
      if (pendingValues == null) {
        pendingValues = new IdentityHashMap<>(1);
      }
      pendingValues.put(key, value);
      return this;
    }

    
    /**
     * With nothing pending, the base is returned unchanged, so repeated builds without withValue
     * return the same Context.
     */
    public Context build() {
      if (pendingValues != null) {
        for (Map.Entry<ContextKey<?>, Object> entry : base.values.entrySet()) {
          if (!pendingValues.containsKey(entry.getKey())) {
            pendingValues.put(entry.getKey(), entry.getValue());
          }
        }
        base = new Context(pendingValues);
        // The pending map is now the built Context's values map. Dropping it here keeps later
        // withValue calls from changing that Context.
        pendingValues = null;
      }
      return base;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Context that = (Context) o;
    if (values.size() != that.values.size()) {
      return false;
    }

    for (Map.Entry<ContextKey<?>, Object> entry : values.entrySet()) {
      if (!that.values.containsKey(entry.getKey())) {
        return false;
      }
      if (!Objects.equal(entry.getValue(), that.values.get(entry.getKey()))) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    for (Map.Entry<ContextKey<?>, Object> entry : values.entrySet()) {
      // Summing the per-entry hashes makes the result independent of iteration order, just as
      // equals ignores order.
      hash += Arrays.hashCode(new Object [] { entry.getKey(), entry.getValue() });
    }
    return hash;
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
