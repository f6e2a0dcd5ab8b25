// Stand-in for the AMap location SDK (not served here; map2d is served but has no
// com.amap.api.location): the app only names this type in a field.
package com.amap.api.location;

public class DPoint {
}
