// Stand-in for an enum of the third-party app-updater library used by this app (not the library itself).
package com.melledor.library.enums;

public enum Display { DIALOG }
