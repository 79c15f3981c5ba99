package com.dalvavel.concepts.core.ui.library
