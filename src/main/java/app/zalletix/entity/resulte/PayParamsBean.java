/*
 * Declares a type parameter T but no members, so every instance is alike whatever T is.
 */
package app.zalletix.entity.resulte;

public class PayParamsBean<T> {
}
