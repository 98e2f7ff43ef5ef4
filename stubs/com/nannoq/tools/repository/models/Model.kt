// Stand-in for the repository library's Model, which no registry here serves. TypedCombiner only
// names it, as the bound of its type parameter.
package com.nannoq.tools.repository.models

interface Model
