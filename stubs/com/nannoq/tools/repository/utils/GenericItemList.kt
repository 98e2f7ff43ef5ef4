// Stand-in for the repository library's GenericItemList, which no registry here serves; TypedCombiner names it.
package com.nannoq.tools.repository.utils

class GenericItemList
