// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.application;

public class DCloudApplication extends android.app.Application {
}
