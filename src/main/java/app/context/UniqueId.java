/*
 * Builds labelled identifiers whose numbers come from one process-wide counter, so forClass and
 * forName hand out increasing ids starting at 1. toString renders an id as type<id>, followed by
 * the description in parentheses when there is one.
 */
package app.context;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public final class UniqueId {

  public static final AtomicLong nextId = new AtomicLong();

  public final String typeName;
  public final String description;
  public final long id;

  public static UniqueId forClass(Class<?> type, String description) {
    Preconditions.checkNotNull(type, "type");
    String typeName = type.getSimpleName();
    if (typeName.isEmpty()) {
      String packageName = type.getPackage().getName();
      // anonymous classes have no simple name: use the binary name without the package
      typeName = type.getName().substring(packageName.length() + 1);
    }
    return forName(typeName, description);
  }


  public static UniqueId forName(String typeName, String description) {
    // incrementAndGet is atomic, so concurrent callers never get the same id from this counter.
    return new UniqueId(typeName, description, nextId.incrementAndGet());
  }

  public UniqueId(String typeName, String description, long id) {
    Preconditions.checkNotNull(typeName, "typeName");
    // A null or empty type name is rejected here, for ids from the factories and direct callers
    // alike.
    Preconditions.checkArgument(!typeName.isEmpty(), "empty type");
    this.typeName = typeName;
    this.description = description;
    this.id = id;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // For example, typeName Foo, id 7 and description x give Foo<7>: (x).
    builder.append(typeName + "<" + id + ">");
    if (description != null) {
      builder.append(": (");
      builder.append(description);
      builder.append(')');
    }
    return builder.toString();
  }
}
