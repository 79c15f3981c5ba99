// Stand-in for Helpshift's install exception (the served 4.9.1 SDK lacks it).
package com.helpshift

class HelpshiftInstallException(message: String) : Exception(message)
