// Stand-in for the Gensee live-classroom SDK's ServiceType: the kind of room joined (the app uses
// the training room).
package com.gensee.common;

public enum ServiceType {
    ST_TRAINING
}
