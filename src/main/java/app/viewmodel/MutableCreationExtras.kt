/*
 * Extras that start with initialExtras' entries copied into their own map, or with none when the
 * default Empty is used.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init { map += initialExtras.map }
}
