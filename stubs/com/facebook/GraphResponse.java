// Stand-in for the Facebook SDK's GraphResponse (passed along, never read by the app).
package com.facebook;

public class GraphResponse {
}
