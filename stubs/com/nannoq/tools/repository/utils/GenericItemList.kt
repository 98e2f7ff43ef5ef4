// Stand-in for the repository library's GenericItemList, which no registry here serves.
// TypedCombiner only names it, as the result of a read of many.
package com.nannoq.tools.repository.utils

class GenericItemList
