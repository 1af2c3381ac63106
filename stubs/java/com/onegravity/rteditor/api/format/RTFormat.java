// Stand-in for com.onegravity.rteditor.api.format.RTFormat from the Android-RTEditor library (onegravity), which
// no registry serves here. Only the format this app asks for.
package com.onegravity.rteditor.api.format;

public enum RTFormat {
    HTML
}
