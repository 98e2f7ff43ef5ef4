// Stand-in for the repository library's Model, which no registry here serves; TypedCombiner names it.
package com.nannoq.tools.repository.models

interface Model
