/*
 * Adds nothing to FileProvider; it only gives the provider its own class name.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
