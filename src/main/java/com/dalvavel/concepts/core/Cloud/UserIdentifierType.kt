/*
 * Login methods delivered through GetLoginMethodResult, each tied to an integer; None is 4.
 */
package com.dalvavel.concepts.core.Cloud

enum class UserIdentifierType(val value: Int)
{
    Google(0),
    Facebook(1),
    Concepts(2),
    Apple(3),
    None(4)
}
