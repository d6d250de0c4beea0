/*
 * Marker class carrying the data binding build-info annotation.
 */
package app.config6;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo
{
}
