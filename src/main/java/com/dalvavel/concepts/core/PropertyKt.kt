package com.dalvavel.concepts.core
