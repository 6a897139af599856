/*
 * Empty abstract base type with no members, for API test states.
 */
package app.settings;

public abstract class ApiTestState {
}
