/*
 * Declares an empty final class that has no declared members of its own.
 */
package com.dalvavel.concepts;

public final class App_ComponentTreeDeps {
}
